package unnamed;

import android.content.Context;

/**
 * The texts of the bass suggestion codes (RoomRecommendations.getBassSuggestions): B/C broadband
 * absorbers needed or not, H/I resonance absorbers, E/F electronic correction. Other characters
 * (the separators of the code tables) give no text.
 */
public final class SuggestionTexts {
    private SuggestionTexts() {
    }

    public static String forCode(char code, Context ctx) {
        int id;
        switch (code) {
            case 'B': id = StringResourceIds.recommendation_bass_broadband; break;
            case 'C': id = StringResourceIds.recommendation_bass_no_broadband; break;
            case 'H': id = StringResourceIds.recommendation_bass_helmholz; break;
            case 'I': id = StringResourceIds.recommendation_bass_no_helmholz; break;
            case 'E': id = StringResourceIds.recommendation_bass_eq; break;
            case 'F': id = StringResourceIds.recommendation_bass_no_eq; break;
            default: return "";
        }
        return ctx.getString(id);
    }
}
