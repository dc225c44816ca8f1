/*
 * Gson model of the bundled address data. It implements the picker library's IPickerViewData, so a
 * list of provinces can feed a picker directly. Gson fills the fields by reflection, so name and
 * city must match the JSON keys.
 */
package system.meicheng.com.mcsystem.adapter;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of assets/province_data.json with its cities, each city with its districts.
 */
public class AddressJsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    /**
     * Gson reads the field city, not this differently named getter.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
