/*
 * Pager adapter that keeps a list of fragments and an array of tab titles at matching indices.
 * addFragment inserts a fragment and shifts the later titles to keep them paired, and
 * replaceFragment swaps one page and refreshes. getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged rebuilds every page. setMenuTitles must be called before addFragment or
 * getPageTitle, because the title array starts out null and its length caps how many titles are
 * kept.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

    public class TabHomeAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>(5);
        private String [] menuTitles;

        public TabHomeAdapter(FragmentManager fragmentManager) {
            // With this behaviour, only the visible fragment is resumed and the other pages stay
            // started.
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Method to add a fragment to the adapter
         * @param fragment
         */
        public void addFragment(int position, Fragment fragment, String title) {
            // Inserting shifts later fragments up by one, and their titles are shifted with them.
            mFragmentList.add(position, fragment);
            // For example, with a 5-slot title array and 3 fragments, inserting at 1 makes the
            // size 4, so shifted is min(3, 4) - 1 = 2. Titles 1 and 2 move to 2 and 3, then slot 1
            // takes the new title. Inserting at the end gives shifted 0. Titles pushed past the
            // array's end are dropped.
            int shifted = Math.min(mFragmentList.size() - 1, menuTitles.length - 1) - position;
            if (shifted > 0) {
                System.arraycopy(menuTitles, position, menuTitles, position + 1, shifted);
            }
            menuTitles[position] = title;
        }

        /**
         * Method to replace one fragment
         * @param position
         * @param fragment
         */
        public void replaceFragment(int position, Fragment fragment) {
            // Replaces the fragment only when the slot holds one. A position outside the list
            // throws from get.
            if (mFragmentList.get(position) != null) {
                mFragmentList.set(position, fragment);
            }

            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menuTitles[position];
        }

        /**
         * Method to set titlestabs Fragment Adapter
         * @param titles
         */
        public void setMenuTitles(String [] titles){
            menuTitles = titles;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager to rebuild every page, so a fragment swapped in by
            // replaceFragment is actually shown.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }
