package lk.dialog.hometalk.contacts.ui;

/**
 * Letters of the contact list's section index.
 */
public class SideSelector {
    public static final char[] sectionChars = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
