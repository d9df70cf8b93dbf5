package app.di.providers2;

import pp.d_2;
import pp.f_2;
import bq.a_2;
import platform.d0_2;
import app.backup.BackupApi;

/**
 * Supplies BackupApi via module.provideBackupApi; the static providePhoneNumber takes the instance
 * directly and performs the same module call.
 */
public final class PhoneNumberFactory implements d_2<BackupApi> {
  private final ApiModule module;

  private final a_2<d0_2> retrofitProvider;

  public PhoneNumberFactory(ApiModule module, a_2<d0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BackupApi get() {
    return providePhoneNumber(module, retrofitProvider.get());
  }

  public static PhoneNumberFactory create(ApiModule module,
      a_2<d0_2> retrofitProvider) {
    return new PhoneNumberFactory(module, retrofitProvider);
  }

  public static BackupApi providePhoneNumber(ApiModule module, d0_2 retrofit) {
    return f_2.f(module.provideBackupApi(retrofit));
  }
}
