/*
 * Dagger factory yielding a BackupApi: get() takes a Retrofit from the provider and passes it to
 * providePhoneNumber, which calls module.provideBackupApi.
 */
package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.backup.BackupApi;

public final class PhoneNumberFactory implements Factory<BackupApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PhoneNumberFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BackupApi get() {
    return providePhoneNumber(module, retrofitProvider.get());
  }

  public static PhoneNumberFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PhoneNumberFactory(module, retrofitProvider);
  }

  public static BackupApi providePhoneNumber(ApiModule module, Retrofit retrofit) {
    // Throws NullPointerException when the module returns null; the result is otherwise passed
    // straight through.
    return Preconditions.checkNotNullFromProvides(module.provideBackupApi(retrofit));
  }
}
