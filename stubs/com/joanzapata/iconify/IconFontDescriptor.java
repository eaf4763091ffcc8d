// Stand-in for the Iconify icon-font library (not used from a registry here): describes a font module.
package com.joanzapata.iconify;

public interface IconFontDescriptor {
    String ttfFileName();

    Icon[] characters();
}
