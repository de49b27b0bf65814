/*
 * Maps chart series to integer colors. The colors are parsed once from a five-entry palette plus
 * one fallback value, and the class serves as the RgbColorsProvider for the overview charts.
 */
package com.appsflyer.analytics.dashboard.overview;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

final class AccountColorProvider implements RgbColorsProvider {

	private final StringToHex helper = new StringToHex();

	private final List<Integer> accountColors = new ArrayList<Integer>() {
		{
			add(helper.rgb("#00618c"));
			add(helper.rgb("#0086bf"));
			add(helper.rgb("#00baff"));
			add(helper.rgb("#75d8ff"));
			add(helper.rgb("#b4e1f1"));
		}
	};

	private final int other = helper.rgb("#d6d6d6");

	@Inject
	AccountColorProvider() {}

	@Override
	public int getCvrColor() {
		return accountColors.get(0);
	}

	@Override
	public List<Integer> getStackColors(List<String> labels) {
		final int size = labels.size();
		final int max = accountColors.size() - 1;
		// Picks the tail of the palette, so that fewer series still end on its last entry. For
		// example, 3 labels give shift 2 and indices 2, 3 and 4. With 7 labels the shift is 0,
		// indices 0 to 4 are used, and then the fallback color is used twice.
		final int shift = Math.max(0, accountColors.size() - size);
		final List<Integer> result = new ArrayList<>(size);

		for (int i = 0; i < size; ++i) {
			result.add(i <= max ? accountColors.get(shift + i) : other);
		}

		return result;
	}
}
