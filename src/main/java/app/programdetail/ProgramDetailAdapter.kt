/*
 * Supplies the detail pager with one new fragment per entry of the list, created on demand as
 * pages are needed. Each fragment gets its programme only through its arguments, so page index and
 * list index always match.
 */
package app.programdetail

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalleren.guidatv.entities.ListaProgrammiTV

/**
 * Pages of the detail pager: one ProgrammaDettaglioFragment per programme of the list. The
 * activity moves the pager to the start position itself, so position and context are not kept.
 */
class ProgramDetailAdapter(
    activity: FragmentActivity,
    private val programmi: ListaProgrammiTV,
    position: Int,
    context: Context
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = programmi.size

    override fun createFragment(position: Int): Fragment {
        val fragment = ProgrammaDettaglioFragment()
        val args = Bundle()
        // The key "programmaTV" must match the one ProgrammaDettaglioFragment reads.
        args.putParcelable("programmaTV", programmi[position])
        // Arguments set before the fragment is returned are restored with it by the framework
        // after a recreation.
        fragment.arguments = args
        return fragment
    }
}
