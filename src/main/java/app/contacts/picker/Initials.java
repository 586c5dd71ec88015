package app.contacts.picker;

import java.util.Locale;

public class Initials {

    public String name;
    public Initials(String name){
        this.name = name;
    }
    /**
     * Words are split on whitespace, so "Anne Marie" gives "AM" and "Anne" gives "AN". A name
     * left empty after stripping gives "##". A single remaining character gives one letter.
     */
    public String getInitials(String name){
        String initials = "ERROR- " + name;
        //Collapse each run of whitespace to one space
        name = name.replaceAll("\\s+", " ");
        //Remove special characters and the whitespace left at either end
        name = name.replaceAll("[^\\s+a-zA-Z0-9]", "").trim();
        String[] splitted = name.split("\\s+");
        StringBuilder initialsBuilder = new StringBuilder(1);
        if (!name.isEmpty()) {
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
