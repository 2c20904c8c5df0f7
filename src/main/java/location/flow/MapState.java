/*
 * Immutable snapshot of a map screen's UI state, with value-based equals, hashCode and toString.
 * copy derives a new state by taking each field either from an existing state or from its
 * arguments or defaults, as a bit mask chooses.
 */
package location.flow;

import com.amap.api.maps.model.LatLng;

import java.util.Objects;

import app.map.MapProperties;
import app.map.MapUiSettings;

public final class MapState implements UiState {
    /**
     * Nullable, so null is a third value beside true and false, and equals treats it as distinct
     * from both.
     */
    public final Boolean isOpenGps;
    public final boolean isShowOpenGPSDialog;
    public final boolean grantLocationPermission;
    public final LatLng locationLatLng;
    public final MapProperties mapProperties;
    public final MapUiSettings mapUiSettings;

    public MapState(Boolean isOpenGps, boolean isShowOpenGPSDialog, boolean grantLocationPermission,
            LatLng locationLatLng, MapProperties mapProperties, MapUiSettings mapUiSettings) {
        this.isOpenGps = isOpenGps;
        this.isShowOpenGPSDialog = isShowOpenGPSDialog;
        this.grantLocationPermission = grantLocationPermission;
        this.locationLatLng = locationLatLng;
        this.mapProperties = mapProperties;
        this.mapUiSettings = mapUiSettings;
    }

    // Each set bit in mask takes the matching field from state instead of the argument or its default
    public static MapState copy(MapState state, boolean isShowOpenGPSDialog, LatLng locationLatLng, int mask) {
        // Example: mask 0x35 (bits 1, 4, 0x10 and 0x20) keeps the GPS state, permission flag,
        // properties and UI settings from state and takes the dialog flag and location from the
        // arguments. Mask 0 yields a null GPS state, a false permission flag and null properties
        // and settings.
        Boolean openGps = (mask & 1) != 0 ? state.isOpenGps : null;
        boolean showDialog = (mask & 2) != 0 ? state.isShowOpenGPSDialog : isShowOpenGPSDialog;
        boolean grantPermission = (mask & 4) != 0 ? state.grantLocationPermission : false;
        LatLng latLng = (mask & 8) != 0 ? state.locationLatLng : locationLatLng;
        MapProperties properties = (mask & 0x10) != 0 ? state.mapProperties : null;
        MapUiSettings uiSettings = (mask & 0x20) != 0 ? state.mapUiSettings : null;
        return new MapState(openGps, showDialog, grantPermission, latLng, properties, uiSettings);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapState)) {
            return false;
        }
        MapState other = (MapState) o;
        // Objects.equals lets a null field equal another null. Fields are checked in declaration
        // order, and the first mismatch returns false.
        if (!Objects.equals(isOpenGps, other.isOpenGps)) {
            return false;
        }
        if (isShowOpenGPSDialog != other.isShowOpenGPSDialog) {
            return false;
        }
        if (grantLocationPermission != other.grantLocationPermission) {
            return false;
        }
        if (!Objects.equals(locationLatLng, other.locationLatLng)) {
            return false;
        }
        if (!Objects.equals(mapProperties, other.mapProperties)) {
            return false;
        }
        if (!Objects.equals(mapUiSettings, other.mapUiSettings)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in equals order with multiplier 31. A null field contributes 0.
        int result = (isOpenGps == null ? 0 : isOpenGps.hashCode()) * 31;
        // Example: with only isShowOpenGPSDialog true and every other field null or false, the
        // running value goes 0, 31, 961, 29791, 923521, and 923521 is returned.
        result = (result + (isShowOpenGPSDialog ? 1 : 0)) * 31;
        result = (result + (grantLocationPermission ? 1 : 0)) * 31;
        result = (result + (locationLatLng != null ? locationLatLng.hashCode() : 0)) * 31;
        result = (Objects.hashCode(mapProperties) + result) * 31;
        return Objects.hashCode(mapUiSettings) + result;
    }

    @Override
    public final String toString() {
        // Printed under the name State, with fields in constructor order.
        return "State(isOpenGps=" + isOpenGps + ", isShowOpenGPSDialog=" + isShowOpenGPSDialog
                + ", grantLocationPermission=" + grantLocationPermission + ", locationLatLng=" + locationLatLng
                + ", mapProperties=" + mapProperties + ", mapUiSettings=" + mapUiSettings + ")";
    }
}
