// Loads seed.json into the running parse-server: for each class named under
// "classes" its rows are deleted and the listed rows created; "config" is
// written to Parse Config. Usage: node backend/seed.js
const { appId, masterKey, serverURL } = require('./parse-server.json');
const seed = require('./seed.json');

async function call(method, path, body) {
  const res = await fetch(serverURL + path, {
    method,
    headers: { 'X-Parse-Application-Id': appId, 'X-Parse-Master-Key': masterKey,
      'Content-Type': 'application/json' },
    body: body === undefined ? undefined : JSON.stringify(body),
  });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${path}: ${res.status} ${JSON.stringify(json)}`);
  return json;
}

async function main() {
  const mount = new URL(serverURL).pathname;
  for (const [className, rows] of Object.entries(seed.classes)) {
    await call('DELETE', `/purge/${className}`);
    for (let i = 0; i < rows.length; i += 50) {
      const requests = rows.slice(i, i + 50)
        .map(body => ({ method: 'POST', path: `${mount}/classes/${className}`, body }));
      for (const r of await call('POST', '/batch', { requests })) {
        if (r.error) throw new Error(`${className}: ${JSON.stringify(r.error)}`);
      }
    }
    console.log(`${className}: ${rows.length} rows`);
  }
  await call('PUT', '/config', { params: seed.config });
  console.log(`config: ${Object.keys(seed.config).length} keys`);
}

main().catch(e => { console.error(e.message); process.exit(1); });
