package app.menu.fragment

import androidx.fragment.app.Fragment

/** Second page ("城市要闻") of the life tab's news pager (LifeFragment). */
class CityNewsFragment : Fragment()
