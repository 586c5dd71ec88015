package app.contacts.picker;

import java.util.Locale;

public class Initials {

    public String name;
    public Initials(String n){
        name = n;
    }
    /**
     * Whitespace is stripped before splitting, so "Anne Marie" becomes "AnneMarie" and gives "AN".
     * A name left empty after stripping gives "##". A single remaining character gives one letter.
     */
    public String getInitials(String n){
        String initials = "ERROR- " + n;
        //Remove all whitespace
        n = n.replaceAll("\\s+", "");
        //Remove special characters
        n = n.replaceAll("[^\\s+a-zA-Z0-9]", "");
        String[] splitted = n.split("\\s+");
        StringBuilder initialsBuilder = new StringBuilder(1);
        if (!n.isEmpty()) {
            if (splitted.length == 1) {
                if (splitted[0].length() == 1)
                    initialsBuilder.append(splitted[0].substring(0, 1).toUpperCase(Locale.getDefault()));
                else
                    initialsBuilder.append(splitted[0].substring(0, 2).toUpperCase(Locale.getDefault()));
            } else {
                initialsBuilder.append(splitted[0].substring(0, 1).toUpperCase(Locale.getDefault()));
                initialsBuilder.append(splitted[splitted.length - 1].substring(0, 1).toUpperCase(Locale.getDefault()));
            }
            initials = initialsBuilder.toString();
        } else initials = "##";
        return initials;
    }
}
