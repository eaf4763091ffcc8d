// Stand-in for the chat UI kit's star-icon font module (a local module, served by no registry):
// an Iconify font descriptor with two star icons, no font file.
package com.hyphenate.easeui.widget.star;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class FontEcModule implements IconFontDescriptor {
    public enum EcIcons implements Icon {
        ec_star('\ue600'), ec_star_o('\ue601');

        private final char character;

        EcIcons(char character) { this.character = character; }

        public String key() { return name().replace('_', '-'); }

        public char character() { return character; }
    }

    public String ttfFileName() { return "fonts/fontec.ttf"; }

    public Icon[] characters() { return EcIcons.values(); }
}
