// Stand-in for the Hyphenate chat SDK (no registry serves it): client options (none are needed).
package com.hyphenate.chat;

public class EMOptions {
}
