package branotia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.drabedor.android.twofa.R;

/**
 * Shows a fixed placeholder layout and has no other behaviour. The false argument leaves it to the
 * fragment framework to attach the view to the container.
 */
public class PlaceholderFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mk_fragment_placeholder, container, false);
    }
}
