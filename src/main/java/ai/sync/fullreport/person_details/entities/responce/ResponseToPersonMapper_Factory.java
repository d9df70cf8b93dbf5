/*
 * Builds ResponseToPersonMapper instances for Dagger: get reads a DateFormatter and a
 * PhoneFormatter from the stored providers and passes them to newInstance, which calls the mapper
 * constructor.
 */
package ai.sync.fullreport.person_details.entities.responce;

import dagger.internal.Factory;

import app.util2.DateFormatter;
import app.util2.PhoneFormatter;

import javax.inject.Provider;

public final class ResponseToPersonMapper_Factory implements Factory<ResponseToPersonMapper> {
  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<PhoneFormatter> phoneNumberHelperProvider;

  public ResponseToPersonMapper_Factory(Provider<DateFormatter> dateFormatterProvider,
      Provider<PhoneFormatter> phoneNumberHelperProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
    this.phoneNumberHelperProvider = phoneNumberHelperProvider;
  }

  @Override
  public ResponseToPersonMapper get() {
    // Each call yields a new mapper; the date formatter is read before the phone formatter,
    // matching the constructor's parameter order.
    return newInstance(dateFormatterProvider.get(), phoneNumberHelperProvider.get());
  }

  /**
   * Only stores the providers; nothing is created until get.
   */
  public static ResponseToPersonMapper_Factory create(
      Provider<DateFormatter> dateFormatterProvider,
      Provider<PhoneFormatter> phoneNumberHelperProvider) {
    return new ResponseToPersonMapper_Factory(dateFormatterProvider, phoneNumberHelperProvider);
  }

  public static ResponseToPersonMapper newInstance(DateFormatter dateFormatter,
      PhoneFormatter phoneNumberHelper) {
    return new ResponseToPersonMapper(dateFormatter, phoneNumberHelper);
  }
}
