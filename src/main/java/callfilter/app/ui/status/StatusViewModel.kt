package callfilter.app.ui.status

import androidx.lifecycle.ViewModel

/** The view model the tab asks its ViewModelProvider for; the tab keeps no state in it. */
class StatusViewModel : ViewModel()
