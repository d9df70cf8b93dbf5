package app.website;

import contacts.ContactLabelLookup;

/**
 * A labelled value of a device contact, such as an email address.
 */
public class ContactName {
  private final ContactLabelLookup.ContactLabelType type;
  private final String value;

  public ContactName(ContactLabelLookup.ContactLabelType type, String value) {
    this.type = type;
    this.value = value;
  }

  public ContactLabelLookup.ContactLabelType getType() {
    return type;
  }

  public String getValue() {
    return value;
  }
}
