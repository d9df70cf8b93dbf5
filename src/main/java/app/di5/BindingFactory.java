/*
 * Builds MainNavigatorImpl from six injected dependencies plus MainActivityModule. get() resolves
 * each provider once per call and passes the values to the static provideBinding, which calls the
 * module's provideMainViewModel and turns a null result into a NullPointerException. Nothing is
 * cached, so every get() reaches the module again.
 */
package app.di5;

import ai.sync.calls.main.MainActivity;
import androidx.fragment.app.FragmentActivity;
import app.dialer.ContactActionRouter;
import app.limit.LimitCounter;
import app.navigation2.MainNavigatorImpl;
import javax.inject.Provider;
import di.billing.TaskNavigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindingFactory implements Factory<MainNavigatorImpl> {
  private final MainActivityModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<MainActivity> mainActivityProvider;

  private final Provider<ContactActionRouter> dataProvider;

  /**
   * storeProvider and repositoryProvider share the LimitCounter type, so the compiler cannot catch
   * them being swapped; their positions in the constructor, create and provideBinding must line up
   * with provideMainViewModel's parameter order.
   */
  private final Provider<LimitCounter> storeProvider;

  private final Provider<LimitCounter> repositoryProvider;

  private final Provider<TaskNavigator> settingsProvider;

  public BindingFactory(MainActivityModule module, Provider<FragmentActivity> activityProvider,
      Provider<MainActivity> mainActivityProvider, Provider<ContactActionRouter> dataProvider,
      Provider<LimitCounter> storeProvider, Provider<LimitCounter> repositoryProvider,
      Provider<TaskNavigator> settingsProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.mainActivityProvider = mainActivityProvider;
    this.dataProvider = dataProvider;
    this.storeProvider = storeProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MainNavigatorImpl get() {
    // Java evaluates these arguments left to right, so the providers are queried activity first
    // and settings last.
    return provideBinding(this.module, this.activityProvider.get(), this.mainActivityProvider.get(), this.dataProvider.get(), this.storeProvider.get(), this.repositoryProvider.get(), this.settingsProvider.get());
  }

  public static BindingFactory create(
      MainActivityModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<MainActivity> mainActivityProvider,
      Provider<ContactActionRouter> dataProvider,
      Provider<LimitCounter> storeProvider,
      Provider<LimitCounter> repositoryProvider,
      Provider<TaskNavigator> settingsProvider) {
    return new BindingFactory(module, activityProvider, mainActivityProvider, dataProvider, storeProvider, repositoryProvider, settingsProvider);
  }

  public static MainNavigatorImpl provideBinding(MainActivityModule instance, FragmentActivity activity,
      MainActivity mainActivity, ContactActionRouter data, LimitCounter store,
      LimitCounter repository, TaskNavigator settings) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainViewModel(activity, mainActivity, data, store, repository, settings));
  }
}
