/*
 * Loads the region file once into split lines, then answers the address selector by prefix: given
 * the names chosen so far, it lists the distinct names one level deeper.
 */
package com.xg.taoctside.util;

import android.content.Context;

import com.xg.taoctside.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import chihane.jdaddressselector.AddressSelector;

/**
 * The app's region list for the area pickers: res/raw/regions.txt, one district a line
 * ("province city district").
 */
public class Regions implements AddressSelector.AddressProvider {
    private final List<String[]> lines = new ArrayList<>();

    public Regions(Context context) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.regions), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Blank lines are skipped, and any run of whitespace splits the columns.
                if (!line.trim().isEmpty()) lines.add(line.trim().split("\\s+"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<String> areas(List<String> parents) {
        Set<String> names = new LinkedHashSet<>();
        for (String[] line : lines) {
            // A line qualifies when its leading columns equal parents and it has one more column.
            // With lines "P C D1" and "P C D2", parents [P] gives [C] and [P, C] gives [D1, D2];
            // empty parents lists every province once, in file order.
            if (line.length > parents.size() && Arrays.asList(line).subList(0, parents.size()).equals(parents)) names.add(line[parents.size()]);
        }
        return new ArrayList<>(names);
    }
}
