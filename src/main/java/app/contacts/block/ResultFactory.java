package app.contacts.block;

import app.callerid.CallerBlockRepository;
import app.callerid.CallerIdFacade;

/**
 * Builds the CallerBlockRepository through the module, from the fragment args and a CallerIdFacade
 * provider.
 */
public final class ResultFactory implements pp.d_2<CallerBlockRepository> {
  private final DisabledContactsModule bindingFactory;

  private final bq.a_2<DisabledContactsFragment.DisabledContactsArgs> entityProvider;

  private final bq.a_2<CallerIdFacade> settingsProvider;

  public ResultFactory(DisabledContactsModule bindingFactory,
      bq.a_2<DisabledContactsFragment.DisabledContactsArgs> entityProvider,
      bq.a_2<CallerIdFacade> settingsProvider) {
    this.bindingFactory = bindingFactory;
    this.entityProvider = entityProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CallerBlockRepository get() {
    // The args are resolved now, but the facade provider is passed on unresolved. Whether and when
    // it is resolved is left to provideAssistantUseCase.
    return newInstance(bindingFactory, entityProvider.get(), settingsProvider);
  }

  public static ResultFactory create(DisabledContactsModule bindingFactory,
      bq.a_2<DisabledContactsFragment.DisabledContactsArgs> entityProvider,
      bq.a_2<CallerIdFacade> settingsProvider) {
    return new ResultFactory(bindingFactory, entityProvider, settingsProvider);
  }

  public static CallerBlockRepository newInstance(DisabledContactsModule instance,
      DisabledContactsFragment.DisabledContactsArgs entity, bq.a_2<CallerIdFacade> settings) {
    return pp.f_2.f(instance.provideAssistantUseCase(entity, settings));
  }
}
