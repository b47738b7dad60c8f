// Stand-in for Forge 47: a setup event whose enqueued work runs on the main thread after dispatch.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            // Unlike Forge, a throwing task never completes done.
            task.run();
            done.complete(null);
        });
        return done;
    }

    /** Runs the enqueued work, as FML does once every mod has seen the event. */
    public void runWork() {
        for (Runnable task : work) task.run();
        work.clear();
    }
}
