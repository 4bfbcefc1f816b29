package france.football.json.objects.match;

/**
 * Team captain ("capitaine"); no field of it is read yet.
 */
public class Capitaine {
}
