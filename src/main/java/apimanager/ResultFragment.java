package apimanager;

import android.app.Fragment;

// The fragment through which resolutions are started for result in the resolver's activity.
public class ResultFragment extends Fragment {
}
