// Stand-in for the Iconify icon-font library (not used from a registry here): one icon of a font.
package com.joanzapata.iconify;

public interface Icon {
    String key();

    char character();
}
