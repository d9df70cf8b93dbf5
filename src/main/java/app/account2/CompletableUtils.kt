package app.account2

import io.reactivex.Completable
import io.reactivex.Observable

object CompletableUtils {

  /**
   * Runs the given Completable sources one after another, delaying errors
   * until all of them have terminated.
   * @param sources Completable sources to run.
   * @return the new Completable instance.
   */
  fun merge(sources: List<Completable>): Completable {
    // An empty list completes at once, and a single source is returned without wrapping.
    return when {
      sources.isEmpty() -> Completable.complete()
      sources.size == 1 -> sources[0]
      else -> Observable.fromIterable(sources)
        .concatMapCompletableDelayError { it }
    }
  }

  fun mergeAll(vararg sources: Completable): Completable {
    return merge(sources.toList())
  }
}
