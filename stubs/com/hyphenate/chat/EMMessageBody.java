// Stand-in for the Hyphenate chat SDK (no registry serves it): base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
