package app.website;

import contacts.PhoneLabelLookup;

/**
 * A phone number of a device contact, as read and as normalized, with its label.
 */
public class Phone {
  private final String number;
  private final String normalizedNumber;
  private final PhoneLabelLookup.PhoneLabelType type;

  public Phone(String number, String normalizedNumber, PhoneLabelLookup.PhoneLabelType type) {
    this.number = number;
    this.normalizedNumber = normalizedNumber;
    this.type = type;
  }

  public String getNumber() {
    return number;
  }

  public String getNormalizedNumber() {
    return normalizedNumber;
  }

  public PhoneLabelLookup.PhoneLabelType getType() {
    return type;
  }

  @Override
  public String toString() {
    return "Phone(number=" + number + ", type=" + type + ")";
  }
}
