package kd.bos.servicehelper.user;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the platform's UserServiceHelper: looks user accounts up in users.properties beside
 * this class (id=name lines) instead of the platform's user store. The platform's class replaces it
 * at run time.
 */
public class UserServiceHelper {

    /**
     * Returns, in the order asked, a map with "id" and "name" for each id that has an account.
     */
    public static List<Map<String, Object>> get(List<Long> ids) {
        Properties accounts = new Properties();
        try (InputStream in = UserServiceHelper.class.getResourceAsStream("users.properties")) {
            accounts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (Long id : ids) {
            String name = (id == null) ? null : accounts.getProperty(id.toString());
            if (name != null) {
                Map<String, Object> user = new HashMap<>(4);
                user.put("id", id);
                user.put("name", name);
                users.add(user);
            }
        }
        return users;
    }
}
