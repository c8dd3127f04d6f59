// Stand-in for the support-v4 Fragment: a framework android.app.Fragment (its host) runs it and forwards the lifecycle.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    final Host host = new Host(this);

    /**
     * Only attach, create-view, activity-created, resume, hidden-changed, destroy-view and destroy
     * reach the owner, while the library also calls onCreate, onViewCreated, onStart, onPause,
     * onStop and onDetach.
     */
    public static class Host extends android.app.Fragment {
        private final Fragment owner;

        Host(Fragment owner) {
            this.owner = owner;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            owner.onAttach(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            owner.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            owner.onResume();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            owner.onHiddenChanged(hidden);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            owner.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            owner.onDestroy();
        }
    }

    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void setArguments(Bundle args) {
        host.setArguments(args);
    }

    public Bundle getArguments() {
        return host.getArguments();
    }

    public i getActivity() {
        return (i) host.getActivity();
    }

    public String getString(int resId) {
        return host.getString(resId);
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public View getView() {
        return host.getView();
    }

    public boolean isHidden() {
        return host.isHidden();
    }

    public m getFragmentManager() {
        // Gives a new wrapper on every call, where the library returns the same manager each time.
        return new m(host.getFragmentManager());
    }

    public m getChildFragmentManager() {
        return new m(host.getChildFragmentManager());
    }
}
