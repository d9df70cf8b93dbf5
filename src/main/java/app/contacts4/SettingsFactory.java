/*
 * Builds RemoveFailedPhonesUseCase objects for Dagger from seven providers. They cover a Context,
 * the contact and number DAOs, a phone formatter, a contact removal use case, user storage and
 * SharedPreferences. get resolves them in parameter order and hands the values to newInstance,
 * which calls the use case's constructor. ContactWorkerMembersInjector writes the resulting type
 * into the settings field of ContactEmptyIntegrityFixWorker.
 */
package app.contacts4;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.di.UserStorage;

import app.contacts.dao.ContactDao;

import app.contacts.dao.ContactNumberDao;

import app.util2.PhoneFormatter;

import javax.inject.Provider;

import contacts3.RemoveContactUseCase;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<RemoveFailedPhonesUseCase> {
  private final Provider<Context> context;

  private final Provider<ContactDao> contactDao;

  private final Provider<ContactNumberDao> contactNumbersDao;

  /**
   * The field name does not match its type, PhoneFormatter, which is also the type
   * CallRepositoryFactory receives as phoneFormatter.
   */
  private final Provider<PhoneFormatter> phoneNumberHelper;

  private final Provider<RemoveContactUseCase> removeContactUseCase;

  private final Provider<UserStorage> userStorage;

  /**
   * SharedPreferences of the same type also feeds PreferencesFactory. Whether the two receive the
   * same instance depends on how the provider is bound.
   */
  private final Provider<SharedPreferences> statePrefs;

  public SettingsFactory(Provider<Context> context, Provider<ContactDao> contactDao,
      Provider<ContactNumberDao> contactNumbersDao, Provider<PhoneFormatter> phoneNumberHelper,
      Provider<RemoveContactUseCase> removeContactUseCase, Provider<UserStorage> userStorage,
      Provider<SharedPreferences> statePrefs) {
    this.context = context;
    this.contactDao = contactDao;
    this.contactNumbersDao = contactNumbersDao;
    this.phoneNumberHelper = phoneNumberHelper;
    this.removeContactUseCase = removeContactUseCase;
    this.userStorage = userStorage;
    this.statePrefs = statePrefs;
  }

  /**
   * Does the same as the constructor, taking the same seven providers in the same order.
   */
  public static SettingsFactory create(Provider<Context> context, Provider<ContactDao> contactDao,
      Provider<ContactNumberDao> contactNumbersDao, Provider<PhoneFormatter> phoneNumberHelper,
      Provider<RemoveContactUseCase> removeContactUseCase, Provider<UserStorage> userStorage,
      Provider<SharedPreferences> statePrefs) {
    return new SettingsFactory(context, contactDao, contactNumbersDao, phoneNumberHelper, removeContactUseCase, userStorage, statePrefs);
  }

  /**
   * Builds the use case from values that are already resolved, without a factory instance.
   */
  public static RemoveFailedPhonesUseCase newInstance(Context context, ContactDao contactDao,
      ContactNumberDao contactNumbersDao, PhoneFormatter phoneNumberHelper,
      RemoveContactUseCase removeContactUseCase, UserStorage userStorage,
      SharedPreferences statePrefs) {
    return new RemoveFailedPhonesUseCase(context, contactDao, contactNumbersDao, phoneNumberHelper, removeContactUseCase, userStorage, statePrefs);
  }

  @Override
  public RemoveFailedPhonesUseCase get() {
    // Returns a new use case on each call. Each provider is asked once per call, in parameter
    // order.
    return newInstance(context.get(), contactDao.get(), contactNumbersDao.get(), phoneNumberHelper.get(), removeContactUseCase.get(), userStorage.get(), statePrefs.get());
  }
}
