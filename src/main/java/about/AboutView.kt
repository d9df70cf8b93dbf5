/*
 * Single-operation contract for closing the view, which AboutActivity implements.
 */
package about

interface AboutView {

    fun close()

}
