/*
 * Builds a TasksStorageRepository from four dependencies: a TaskLocalRepository, a
 * TaskManagerImpl, a TaskDao and a TaskMapper. The constructor stores the providers unresolved.
 * get() resolves them left to right (service, state, scheduler, listener), and newInstance passes
 * the values to the constructor in the same order, producing a new repository per call. If any
 * provider throws, the ones after it are not called.
 */
package app.sync.storage;

import app.task.TaskManagerImpl;

import app.task.model.TaskDao;
import app.task.model.TaskMapper;

import javax.inject.Provider;

import dagger.internal.Factory;

import task.data.TaskLocalRepository;

public final class SyncManagerFactory implements Factory<TasksStorageRepository> {
    private final Provider<TaskLocalRepository> serviceProvider;
    private final Provider<TaskManagerImpl> stateProvider;
    private final Provider<TaskDao> schedulerProvider;
    private final Provider<TaskMapper> listenerProvider;

    public SyncManagerFactory(
            Provider<TaskLocalRepository> serviceProvider, Provider<TaskManagerImpl> stateProvider, Provider<TaskDao> schedulerProvider, Provider<TaskMapper> listenerProvider) {
        this.serviceProvider = serviceProvider;
        this.stateProvider = stateProvider;
        this.schedulerProvider = schedulerProvider;
        this.listenerProvider = listenerProvider;
    }

    public static SyncManagerFactory create(
            Provider<TaskLocalRepository> serviceProvider, Provider<TaskManagerImpl> stateProvider, Provider<TaskDao> schedulerProvider, Provider<TaskMapper> listenerProvider) {
        return new SyncManagerFactory(serviceProvider, stateProvider, schedulerProvider, listenerProvider);
    }

    /**
     * The parameter order mirrors the TasksStorageRepository constructor, so keep the two in step
     * when adding a dependency.
     */
    public static TasksStorageRepository newInstance(TaskLocalRepository service, TaskManagerImpl state, TaskDao scheduler, TaskMapper listener) {
        return new TasksStorageRepository(service, state, scheduler, listener);
    }

    @Override
    public TasksStorageRepository get() {
        return newInstance(serviceProvider.get(), stateProvider.get(), schedulerProvider.get(), listenerProvider.get());
    }
}
