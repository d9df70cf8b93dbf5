/*
 * Declares a binding from a subcomponent factory to an AndroidInjector.Factory, for a subcomponent
 * that injects an Object instance. The private constructor keeps the class from being
 * instantiated. The nested interfaces use raw AndroidInjector types.
 */
package ai.sync.calls.task.ui.reminder;

import dagger.android.AndroidInjector;

public abstract class TaskBroadcastReceiverModule_ProvideTaskReceiver {
  private TaskBroadcastReceiverModule_ProvideTaskReceiver() {
  }

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TaskReminderBroadcastReceiverSubcomponent.Factory builder);

  public interface TaskReminderBroadcastReceiverSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
