package i8

import androidx.fragment.app.Fragment

// The legacy login panels LoginActivity switches between. LoginActivity hands login to the account
// library and finishes in initView, so these panels are never shown; they carry no UI of their own.
class OneKeyFragment : Fragment()

class SmsFragment : Fragment()

class QrFragment : Fragment()

class AccountFragment : Fragment()
