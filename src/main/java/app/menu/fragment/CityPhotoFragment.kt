package app.menu.fragment

import androidx.fragment.app.Fragment

/** First page ("城市随时拍") of the life tab's news pager; LifeFragment shows its take-pictures entry over it. */
class CityPhotoFragment : Fragment()
