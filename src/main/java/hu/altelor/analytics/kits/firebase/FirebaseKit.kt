/*
 * One shared kit named "firebase", created on first access through a lazy holder behind a private
 * constructor.
 */
package hu.altelor.analytics.kits.firebase

import hu.altelor.analytics.RaptorAnalyticsKit

class FirebaseKit private constructor() : RaptorAnalyticsKit {
    override val name: String = "firebase"

    companion object {
        val instance: FirebaseKit by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = FirebaseKit()
    }
}
