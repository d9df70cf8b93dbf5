package injection2

import ai.sync.calls.syvitec.worker.SyviTecWorker
import dagger.android.AndroidInjector

interface SyviTecWorkerInjector: AndroidInjector<SyviTecWorker>{
    /**
     * Dagger uses this builder to create the injector for each SyviTecWorker.
     */
    abstract class Factory: AndroidInjector.Builder<SyviTecWorker>(){
    }
}
