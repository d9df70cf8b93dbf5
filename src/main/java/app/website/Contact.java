/*
 * Keeps one device contact as fixed values that are assembled only through ContactBuilder: code
 * reading the address book sets the builder's public fields, then build passes the builder to the
 * private constructor, which copies each field across. After that the contact exposes its values
 * through getters alone. The list fields hold the same list objects the builder held, so later
 * edits to those lists through the builder show up in the contact.
 */
package app.website;

import java.util.List;

/**
 * A contact of the device's address book with its phones, emails, websites, addresses and events.
 * Lists are null when the contact has no entry of that kind.
 */
public class Contact {
  private final long id;
  private final String lookupKey;
  private final String displayName;
  private final String avatar;
  private final boolean starred;
  private final boolean simContact;
  private final int timesContacted;
  private final String company;
  private final String jobTitle;
  private final List<Phone> phones;
  private final List<ContactName> emails;
  private final List<Website> websites;
  private final List<Address> addresses;
  private final List<ContactDate> events;

  /**
   * Only reachable through build. Some names change on the way: photoUri becomes avatar, isStarred
   * becomes starred, isSimContact becomes simContact and companyName becomes company.
   */
  private Contact(ContactBuilder builder) {
    id = builder.id;
    lookupKey = builder.lookupKey;
    displayName = builder.displayName;
    avatar = builder.photoUri;
    starred = builder.isStarred;
    simContact = builder.isSimContact;
    timesContacted = builder.timesContacted;
    company = builder.companyName;
    jobTitle = builder.jobTitle;
    phones = builder.phones;
    emails = builder.emails;
    websites = builder.websites;
    addresses = builder.addresses;
    events = builder.events;
  }

  public long getId() {
    return id;
  }

  public String getLookupKey() {
    return lookupKey;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getAvatar() {
    return avatar;
  }

  public boolean isStarred() {
    return starred;
  }

  public boolean isSimContact() {
    return simContact;
  }

  public int getTimesContacted() {
    return timesContacted;
  }

  public String getCompany() {
    return company;
  }

  public String getJobTitle() {
    return jobTitle;
  }

  public List<Phone> getPhones() {
    return phones;
  }

  public List<ContactName> getEmails() {
    return emails;
  }

  public List<Website> getWebsites() {
    return websites;
  }

  public List<Address> getAddresses() {
    return addresses;
  }

  public List<ContactDate> getEvents() {
    return events;
  }

  @Override
  public String toString() {
    // Prints only id, displayName and phones, each phone through Phone.toString, so the other
    // fields do not appear.
    return "Contact(id=" + id + ", displayName=" + displayName + ", phones=" + phones + ")";
  }

  /** Filled field by field while the address book rows of a contact are read. */
  public static class ContactBuilder {
    public long id;
    public String lookupKey;
    public String displayName;
    public String photoUri;
    public boolean isStarred;
    public boolean isSimContact;
    public int timesContacted;
    public String companyName;
    public String jobTitle;
    public List<Phone> phones;
    public List<ContactName> emails;
    public List<Website> websites;
    public List<Address> addresses;
    public List<ContactDate> events;
    public boolean hasPhoto;

    /**
     * Every call makes a new Contact from the builder's current fields, so one builder can build
     * several.
     */
    public Contact build() {
      return new Contact(this);
    }
  }
}
