package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Parses one item from its JSON representation. */
public interface JsonItemParser {
  ParsedItem parse(ParserContext context, JSONObject suggestion) throws JSONException;
}
