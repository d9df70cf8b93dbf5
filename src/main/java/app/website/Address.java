/*
 * Holds one postal address of a device contact as the ready-made formatted line plus its street,
 * city, state and country parts, and the label type from ContactLabelLookup. Values are fixed in
 * the constructor and only read back through getters; nothing checks or derives one part from
 * another.
 */
package app.website;

import contacts.ContactLabelLookup;

/**
 * A postal address of a device contact: the formatted text and its parts.
 */
public class Address {
  private final String formatted;
  private final String street;
  private final String city;
  private final String state;
  private final String country;
  private final ContactLabelLookup.ContactLabelType type;

  public Address(String formatted, String street, String city, String state, String country,
      ContactLabelLookup.ContactLabelType type) {
    this.formatted = formatted;
    this.street = street;
    this.city = city;
    this.state = state;
    this.country = country;
    this.type = type;
  }

  public String getFormatted() {
    return formatted;
  }

  public String getStreet() {
    return street;
  }

  public String getCity() {
    return city;
  }

  public String getState() {
    return state;
  }

  public String getCountry() {
    return country;
  }

  public ContactLabelLookup.ContactLabelType getType() {
    return type;
  }
}
