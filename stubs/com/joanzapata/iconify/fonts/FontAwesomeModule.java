// Stand-in for Iconify's FontAwesome module (not used from a registry here): a few icons, no font file.
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class FontAwesomeModule implements IconFontDescriptor {
    public enum Icons implements Icon {
        fa_star('\uf005'), fa_star_o('\uf006'), fa_heart('\uf004'), fa_user('\uf007');

        private final char character;

        Icons(char character) { this.character = character; }

        public String key() { return name().replace('_', '-'); }

        public char character() { return character; }
    }

    public String ttfFileName() { return "iconify/android-iconify-fontawesome.ttf"; }

    public Icon[] characters() { return Icons.values(); }
}
