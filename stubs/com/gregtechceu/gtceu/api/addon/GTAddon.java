// Stand-in for GregTech CEu: marks an addon class GTCEu finds by scanning and instantiates.
package com.gregtechceu.gtceu.api.addon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GTAddon {
}
