/*
 * Binds the generic TaskRunner to Object results, adding no behaviour of its own.
 */
package app.animation2;

import tasks.TaskRunner;

class ObjectTaskRunner extends TaskRunner<Object> {
}
