// Stands in for the JD-style address selector (chihane.jdaddressselector.AddressSelector): lists province, city, county and street in turn.
package chihane.jdaddressselector;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public class AddressSelector {
    /** The region list (the library's region database is not available): the app sets its own; none gives an empty list. */
    public static AddressProvider defaultProvider;
    private final LinearLayout view;
    private final TextView pathView;
    private final ArrayAdapter<String> adapter;
    private final List<String> chosen = new ArrayList<>();
    private OnAddressSelectedListener listener;

    public AddressSelector(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // A single joined path line stands in for the library's tab for each level, so an earlier
        // level can't be chosen again.
        pathView = new TextView(context);
        view.addView(pathView);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                choose(adapter.getItem(position));
            }
        });
        view.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        showLevel();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    private void choose(String name) {
        chosen.add(name);
        pathView.setText(TextUtils.join(" ", chosen));
        if (chosen.size() < 4 && showLevel()) return;
        // Each model gets only a name here, while the library's models also carry ids.
        if (listener != null) listener.onAddressSelected(new Province(chosen.get(0)), chosen.size() > 1 ? new City(chosen.get(1)) : null,
                chosen.size() > 2 ? new County(chosen.get(2)) : null, chosen.size() > 3 ? new Street(chosen.get(3)) : null);
    }

    private boolean showLevel() {
        List<String> names = defaultProvider == null ? null : defaultProvider.areas(chosen);
        if (names == null || names.isEmpty()) return false;
        adapter.clear();
        adapter.addAll(names);
        return true;
    }

    /** Names of the areas under the chosen ones (none chosen: the provinces). */
    public interface AddressProvider {
        List<String> areas(List<String> parents);
    }
}
