// Stand-in for the Iconify icon-font library (not used from a registry here): a registry of font
// modules; nothing draws them.
package com.joanzapata.iconify;

import java.util.ArrayList;
import java.util.List;

public class Iconify {
    private static final List<IconFontDescriptor> modules = new ArrayList<>();

    public static IconifyInitializer with(IconFontDescriptor descriptor) {
        return new IconifyInitializer().with(descriptor);
    }

    public static class IconifyInitializer {
        public IconifyInitializer with(IconFontDescriptor descriptor) {
            synchronized (Iconify.class) {
                if (!modules.contains(descriptor)) modules.add(descriptor);
            }
            return this;
        }
    }
}
