/*
 * Builds a SendMessageController from an SMS-sending presenter and a business card share presenter
 * for dependency injection. The constructor and create only store the two providers, and nothing
 * is resolved until get(). get() asks each provider for an instance in argument order and hands
 * both to newInstance. newInstance is the one place the controller is constructed, so callers that
 * already hold both presenters can use it directly.
 */
package app.di.billing;

import app.businesscard4.BusinessCardSharePresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ControllerFactory implements Factory<SendMessageController> {
    private final Provider<SendSmsPresenter> sendSmsPresenter;

    private final Provider<BusinessCardSharePresenter> businessCardSharePresenter;

    public ControllerFactory(Provider<SendSmsPresenter> sendSmsPresenter,
                             Provider<BusinessCardSharePresenter> businessCardSharePresenter) {
        this.sendSmsPresenter = sendSmsPresenter;
        this.businessCardSharePresenter = businessCardSharePresenter;
    }

    public static ControllerFactory create(Provider<SendSmsPresenter> sendSmsPresenter,
                                           Provider<BusinessCardSharePresenter> businessCardSharePresenter) {
        return new ControllerFactory(sendSmsPresenter, businessCardSharePresenter);
    }

    public static SendMessageController newInstance(SendSmsPresenter sendSmsPresenter,
                                                    BusinessCardSharePresenter businessCardSharePresenter) {
        return new SendMessageController(sendSmsPresenter, businessCardSharePresenter);
    }

    @Override
    public SendMessageController get() {
        // Each call builds a new controller; whether the presenters inside it are shared depends
        // on how the two providers are scoped.
        return newInstance(sendSmsPresenter.get(), businessCardSharePresenter.get());
    }
}
