/*
 * Adapts behaviour to the running VM through a single instance chosen once when the class loads.
 * That instance tells callers which default call-adapter and converter factories to add, which
 * executor delivers callbacks, and how to invoke an interface's default methods reflectively. One
 * boolean passed to the constructor drives these choices, and the Android subclass sets it from
 * the SDK level and posts callbacks to the main thread.
 */
package platform;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

class DefaultMethodInvoker {
  /**
   * Created during class initialization, so getInstance never sees null and the VM check runs once
   * per class load.
   */
  private static final DefaultMethodInvoker instance = createPlatform();

  /**
   * Decides the contents and sizes of the factory lists, whether isDefaultMethod can return true,
   * and whether the private Lookup constructor is tried.
   */
  private final boolean privateLookupSupported;
  private final Constructor<MethodHandles.Lookup> lookupConstructor;

  DefaultMethodInvoker(boolean privateLookupSupported) {
    this.privateLookupSupported = privateLookupSupported;

    // Stays null unless the flag is set and the (Class, int) constructor can be found and opened.
    Constructor<MethodHandles.Lookup> lookupConstructor = null;
    if (privateLookupSupported) {
      try {
        lookupConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
        lookupConstructor.setAccessible(true);
      } catch (NoClassDefFoundError | NoSuchMethodException ignored) {
        // Without this constructor, MethodHandles.lookup() is used instead.
      }
    }
    this.lookupConstructor = lookupConstructor;
  }

  private static DefaultMethodInvoker createPlatform() {
    String vmName = System.getProperty("java.vm.name");
    // A VM reporting the name Dalvik gets the Android subclass; any other VM is built with the
    // flag set to true.
    if ("Dalvik".equals(vmName)) {
      return new Api24Invoker();
    }
    return new DefaultMethodInvoker(true);
  }

  static DefaultMethodInvoker getInstance() {
    return instance;
  }

  List<? extends CallAdapter.CallAdapterFactory> createCallAdapters(Executor defaultCallbackExecutor) {
    ExecutorCallAdapterFactory callbackAdapter = new ExecutorCallAdapterFactory(defaultCallbackExecutor);
    // With the flag set, the list holds the default factory followed by the executor-backed one,
    // which is 2 entries and matches getCallAdapterFactoryCount.
    if (privateLookupSupported) {
      return Arrays.asList(DefaultCallAdapterFactory.instance, callbackAdapter);
    }
    return Collections.singletonList(callbackAdapter);
  }

  int getCallAdapterFactoryCount() {
    return privateLookupSupported ? 2 : 1;
  }

  Executor defaultCallbackExecutor() {
    return null;
  }

  List<? extends Converter.ConverterFactory> defaultConverterFactories() {
    if (privateLookupSupported) {
      return Collections.singletonList(DefaultConverterFactory.instance);
    }
    return Collections.emptyList();
  }

  int getConverterFactoryCount() {
    return privateLookupSupported ? 1 : 0;
  }

  @IgnoreJRERequirement
  boolean isDefaultMethod(Method method) {
    // The flag is checked first, so Method.isDefault is never called where the flag is false.
    return privateLookupSupported && method.isDefault();
  }

  @IgnoreJRERequirement
  Object invokeDefaultMethod(Method m, Class<?> declaringClass, Object object, Object... args)
      throws Throwable {
    // -1 grants the lookup every access mode.
    final MethodHandles.Lookup lookup = lookupConstructor != null
        ? lookupConstructor.newInstance(declaringClass, -1)
        : MethodHandles.lookup();
    // unreflectSpecial targets the interface's own implementation instead of dispatching virtually
    // to an override on object; the handle is then bound to object and called with args.
    return lookup.unreflectSpecial(m, declaringClass).bindTo(object).invokeWithArguments(args);
  }

  static final class Api24Invoker extends DefaultMethodInvoker {
    Api24Invoker() {
      // The flag is true from API 24 (N) up; below that, default methods are neither detected nor
      // added to the factory lists.
      super(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }

    @Override
    public Executor defaultCallbackExecutor() {
      return new MainThreadExecutor();
    }

    @Override
    Object invokeDefaultMethod(Method m, Class<?> declaringClass, Object object,
        Object... args) throws Throwable {
      // API 24 and 25 set the flag but have this invocation refused, so default-method calls there
      // throw until API 26.
      if (Build.VERSION.SDK_INT < 26) {
        throw new UnsupportedOperationException(
            "Calling default methods on API 24 and 25 is not supported");
      }
      return super.invokeDefaultMethod(m, declaringClass, object, args);
    }

    static final class MainThreadExecutor implements Executor {
      private final Handler handler = new Handler(Looper.getMainLooper());

      @Override public void execute(Runnable r) {
        // Each runnable is queued on the main looper rather than run inline, so it executes later
        // on the main thread.
        handler.post(r);
      }
    }
  }
}
