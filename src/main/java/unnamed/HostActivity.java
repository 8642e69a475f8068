package unnamed;

public class HostActivity extends androidx.appcompat.app.AppCompatActivity {
}
