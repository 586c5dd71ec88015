/*
 * Holds Android resource IDs as int constants, grouped by resource kind into the nested StringIds
 * and DrawableIds classes.
 */
package app.config2;

/**
 * Only static nested classes live here, so the constants are read statically, as in
 * AppResources.StringIds.app_name.
 */
public final class AppResources {

    /**
     * String resource IDs
     */
    public final static class StringIds {

        public static final int fenvavia_revision = 2131820654;

        /**
         * The nine library_android_database_sqlcipher_ constants take consecutive IDs, one per
         * field of a library entry: author, author website, open-source flag, description, name,
         * version, library website, license link and repository link.
         */
        public static final int library_android_database_sqlcipher_author =2131820693;
        public static final int library_android_database_sqlcipher_authorWebsite = 2131820694;
        public static final int library_android_database_sqlcipher_isOpenSource = 2131820695;
        public static final int library_android_database_sqlcipher_libraryDescription = 2131820696;
        public static final int library_android_database_sqlcipher_libraryName = 2131820697;
        public static final int library_android_database_sqlcipher_libraryVersion = 2131820698;
        public static final int library_android_database_sqlcipher_libraryWebsite = 2131820699;
        public static final int library_android_database_sqlcipher_licenseLink = 2131820700;
        public static final int library_android_database_sqlcipher_repositoryLink = 2131820701;

        public static final int app_name = 2131820579;
    } /* class StringIds */

    /**
     * Drawable resource IDs
     */
    public final static class DrawableIds {
        public static final int icon = 2131230995;
    }
}
