package ai.sync.calls.contact

import callinfo.BaseCallInfoFragment

/** The contact details screen's fragment: the header, tabs and actions of BaseCallInfoFragment. */
class ContactDetailsFragment : BaseCallInfoFragment()
