package app.di.providers2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import platform.d0_2;
import app.backup.BackupApi;

/**
 * Supplies BackupApi via module.provideBackupApi; the static providePhoneNumber takes the instance
 * directly and performs the same module call.
 */
public final class PhoneNumberFactory implements Factory<BackupApi> {
  private final ApiModule module;

  private final Provider<d0_2> retrofitProvider;

  public PhoneNumberFactory(ApiModule module, Provider<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BackupApi get() {
    return providePhoneNumber(module, retrofitProvider.get());
  }

  public static PhoneNumberFactory create(ApiModule module,
      Provider<d0_2> retrofitProvider) {
    return new PhoneNumberFactory(module, retrofitProvider);
  }

  public static BackupApi providePhoneNumber(ApiModule module, d0_2 retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideBackupApi(retrofit));
  }
}
