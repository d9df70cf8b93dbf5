/*
 * Dagger factory that produces RelatedContactEntitiesRemover from six providers: a task manager,
 * the contact and contact-number DAOs, a person enrichment repository, a message removal use case
 * and a meetings DAO. create stores the providers, and get resolves them in order and passes them
 * to newInstance, which constructs the remover. ProfileServiceFactory in this package declares a
 * provider of this same remover type for building RemoveContactUseCase.
 */
package contacts3;

import ai.sync.fullreport.person_details.abstractions.IPersonEnrichmentRepository;

import app.contacts.dao.ContactDao;
import app.contacts.dao.ContactNumberDao;
import app.contacts.meetings.HasMeetingsDao;
import app.messages.usecase.RemoveMessagesUseCase;
import app.task.TaskManagerImpl;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PersonEnrichmentFactory implements Factory<RelatedContactEntitiesRemover> {
  /**
   * Declared as the concrete TaskManagerImpl, so the dependency graph must offer a binding for
   * that class itself.
   */
  private final Provider<TaskManagerImpl> taskUseCase;

  private final Provider<ContactDao> contactDao;

  private final Provider<ContactNumberDao> contactNumbersDao;

  private final Provider<IPersonEnrichmentRepository> personEnrichmentRepository;

  private final Provider<RemoveMessagesUseCase> removeBusinessCardMessageUseCase;

  private final Provider<HasMeetingsDao> hasMeetingsContactUuidDao;

  public PersonEnrichmentFactory(Provider<TaskManagerImpl> taskUseCase,
      Provider<ContactDao> contactDao, Provider<ContactNumberDao> contactNumbersDao,
      Provider<IPersonEnrichmentRepository> personEnrichmentRepository,
      Provider<RemoveMessagesUseCase> removeBusinessCardMessageUseCase,
      Provider<HasMeetingsDao> hasMeetingsContactUuidDao) {
    this.taskUseCase = taskUseCase;
    this.contactDao = contactDao;
    this.contactNumbersDao = contactNumbersDao;
    this.personEnrichmentRepository = personEnrichmentRepository;
    this.removeBusinessCardMessageUseCase = removeBusinessCardMessageUseCase;
    this.hasMeetingsContactUuidDao = hasMeetingsContactUuidDao;
  }

  public static PersonEnrichmentFactory create(Provider<TaskManagerImpl> taskUseCase,
      Provider<ContactDao> contactDao, Provider<ContactNumberDao> contactNumbersDao,
      Provider<IPersonEnrichmentRepository> personEnrichmentRepository,
      Provider<RemoveMessagesUseCase> removeBusinessCardMessageUseCase,
      Provider<HasMeetingsDao> hasMeetingsContactUuidDao) {
    return new PersonEnrichmentFactory(taskUseCase, contactDao, contactNumbersDao, personEnrichmentRepository, removeBusinessCardMessageUseCase, hasMeetingsContactUuidDao);
  }

  public static RelatedContactEntitiesRemover newInstance(TaskManagerImpl taskUseCase,
      ContactDao contactDao, ContactNumberDao contactNumbersDao,
      IPersonEnrichmentRepository personEnrichmentRepository,
      RemoveMessagesUseCase removeBusinessCardMessageUseCase,
      HasMeetingsDao hasMeetingsContactUuidDao) {
    // The six arguments go to the remover's constructor by position; a change to that constructor
    // needs the same change here, in create and in get.
    return new RelatedContactEntitiesRemover(taskUseCase, contactDao, contactNumbersDao, personEnrichmentRepository, removeBusinessCardMessageUseCase, hasMeetingsContactUuidDao);
  }

  @Override
  public RelatedContactEntitiesRemover get() {
    // Resolves the six providers left to right and returns a new remover. A provider that throws
    // stops construction before the remaining providers are resolved.
    return newInstance(taskUseCase.get(), contactDao.get(), contactNumbersDao.get(), personEnrichmentRepository.get(), removeBusinessCardMessageUseCase.get(), hasMeetingsContactUuidDao.get());
  }
}
