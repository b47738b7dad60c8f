// Stand-in for TC4 revival: tells a player the result of a scan.
package tc4revival.network;

import tc4revival.research.ScanRules;

public record ScanFeedbackPacket(ScanRules.Result result) {
    public static ScanFeedbackPacket from(ScanRules.Result result) { return new ScanFeedbackPacket(result); }
}
